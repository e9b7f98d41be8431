/*
 * Callback receiving the access control log entry that was clicked.
 */
package com.zalribex.ismygym.interfaces;

import com.zalribex.ismygym.dto.AccessControlLogDto;

public interface AccessControlLogListener {
    void onAccessControlLogClicked(AccessControlLogDto accessControlLog);
}

/*
 * Callback receiving the user that was clicked, as a UsuarioDto.
 */
package com.zalribex.ismygym.interfaces;

import com.zalribex.ismygym.dto.UsuarioDto;

public interface ChallengeUserRankEvent {
    void onUserClicked(UsuarioDto user);
}

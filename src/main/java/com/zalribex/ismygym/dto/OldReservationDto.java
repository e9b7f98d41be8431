/*
 * Reads no fields, so parsing stores no data of its own.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class OldReservationDto extends RemoteDto {
    @Override
    protected void parseJson(JSONObject json) {
    }
}

/*
 * A RemoteDto whose parseJson reads nothing, so instances carry no data.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class EmptyDto extends RemoteDto {

    @Override
    protected void parseJson(JSONObject json) {
    }
}

/*
 * Holds a represented user's id and name, read from JSON.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class RepresentedUserDto extends RemoteDto {
    private long id;

    private String name;

    {
        // Uses the same defaults that parseJson passes, so an unparsed instance reports id -1 and
        // an empty name.
        id = -1;
        name = "";
    }

    @Override
    protected void parseJson(JSONObject json) {
        id = optLong(json, "id", -1);
        name = optString(json, "nombre", "");
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }
}

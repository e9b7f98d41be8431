/*
 * Describes a chart read from JSON: a type, a title and a list of GraphDataDto points taken from
 * "datos".
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class ChartDto extends RemoteDto {

    private ChartType type;
    private String title;
    private List<GraphDataDto> values;

    @Override
    protected void parseJson(JSONObject json) {
        type = ChartType.fromString(optString(json, "type", ""));
        title = optString(json, "titulo", "");
        values = optRemoteDtoArray(json, "datos", GraphDataDto.class);
    }

    public ChartType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<GraphDataDto> getValues() {
        return values;
    }

    public enum ChartType {
        DATE;

        public static ChartType fromString(String type) {
            // Only the exact, case-sensitive text "fecha" maps to DATE. Anything else, including
            // the "" fallback passed by parseJson, throws IllegalArgumentException, which
            // propagates out of parseJson.
            if (type.equals("fecha")) {
                return DATE;
            }
            throw new IllegalArgumentException(String.format("Cannot parse type = %s", type));
        }
    }
}

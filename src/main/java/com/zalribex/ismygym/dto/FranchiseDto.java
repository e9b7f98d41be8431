/*
 * Holds a franchise parsed from JSON: its name, two colour strings, a logo value and the centres
 * listed under it.
 */
package com.zalribex.ismygym.dto;

import java.util.List;

import org.json.JSONObject;

public class FranchiseDto extends RemoteDto {
    private Long id;
    private String name;
    private String mainColor;
    private String secondaryColor;
    private String logo;
    private List<CenterDto> centers;

    @Override
    protected void parseJson(JSONObject json) {
        // The id is stored boxed as a Long. Both colours default to the string "#000000", and the
        // centres list is parsed from the nested array.
        this.id=optLong(json,"id_franquicia",-1);
        this.name=optString(json,"nombre","");
        this.mainColor=optString(json,"color_principal","#000000");
        this.secondaryColor=optString(json,"color_secundario","#000000");
        this.logo=optString(json,"logo","#000000");
        this.centers=optRemoteDtoArray(json,"centros",CenterDto.class);
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getMainColor() {
        return mainColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getLogo() {
        return this.logo;
    }

    public List<CenterDto> getCenters() {
        return this.centers;
    }
}

/*
 * Holds one boolean read from an item's "result" key, false when the key is missing or null, and
 * reads that value back from the first parsed item of a list, false when the list is empty.
 */
package com.zalribex.zs.dto;

import java.util.List;

import org.json.JSONObject;

public class ZSBooleanResponseDto extends ZSRemoteDto  {

	// fields
	private Boolean result = false;

	@Override
	protected void parseJson(JSONObject jsonObject) {
		setResult(optBoolean(jsonObject, "result", false));
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	public static Boolean getResultFromData(List<Object> objectList){
		if(objectList.size() > 0) {
			ZSBooleanResponseDto responseDto = (ZSBooleanResponseDto) objectList.get(0);
			return responseDto.getResult();
		}
		return false;

	}


}

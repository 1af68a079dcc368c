/*
 * Result of adding a pet, exposing the id the server assigned.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AddUserPetResponse;

public class AddUserPet extends PlatResult
{
	public int petId;

	public AddUserPet(int eventType, int code, String json) {
		super(PlatCmd.addUserPet, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		AddUserPetResponse addUserPetResponse = gson.fromJson(json, AddUserPetResponse.class);
		// A non-zero code or a missing Body leaves petId at its default 0.
		if (responseCode == 0 && addUserPetResponse.Body != null) {
			petId = addUserPetResponse.Body.PetId;
		}
	}

}

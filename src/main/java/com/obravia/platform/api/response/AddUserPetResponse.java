/*
 * Reply whose body carries only the id of the added pet.
 */
package com.obravia.platform.api.response;

public class AddUserPetResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public int PetId;
    }
}

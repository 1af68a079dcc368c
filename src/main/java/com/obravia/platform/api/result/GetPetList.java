/*
 * Result tagged getPetList, with no extra fields or parsing.
 */
package com.obravia.platform.api.result;

public class GetPetList extends PlatResult {

    public GetPetList(int eventType, int code, String json) {
        super(PlatCmd.getPetList, eventType, code, json);
    }
}

/*
 * Wraps a single Referel value behind a constructor, getter and setter. toString delegates to that
 * value's own toString and prints response=null when the value is unset.
 */
package com.pellerio.models;

public class ApiReferPageDetailsResponseModel {

    private Referel response;

    public ApiReferPageDetailsResponseModel(Referel response) {
        this.response = response;
    }

    public Referel getResponse() {
        return response;
    }

    public void setResponse(Referel response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ApiReferPageDetailsResponseModel{" +
                "response=" + response +
                '}';
    }
}

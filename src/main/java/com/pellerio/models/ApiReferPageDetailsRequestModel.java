/*
 * Declares an empty request type with no fields, so its instances carry no data.
 */
package com.pellerio.models;

public class ApiReferPageDetailsRequestModel {
}

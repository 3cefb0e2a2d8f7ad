package com.pellerio.models;

/**
 * Only the type of a call field in MainActivity and MapsActivity that is never made, so it holds
 * nothing.
 */
public class ApiSaveLatLngWithReverseGeocodeAddressResponseModel {
}

/*
 * Holds what a service offers and its current interface; subclasses set and clear the interface,
 * and getService returns null whenever none is set.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;

import gms.signature.Feature;

/**
 * Client of a Play services service: what the service offers and its interface while connected.
 */
public abstract class ServiceClient {
    // Null until the caller sets what the service offers.
    public Feature[] features;
    /**
     * LocationClient sets this on connect and resets it to null on disconnect.
     */
    public IInterface service;

    public Feature[] getFeatures() {
        return this.features;
    }

    public Object getService() {
        return this.service;
    }
}

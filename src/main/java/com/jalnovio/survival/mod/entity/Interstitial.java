package com.jalnovio.survival.mod.entity;

/**
 * One interstitial of a screen: it can be shown once it is loaded.
 */
public class Interstitial {
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}

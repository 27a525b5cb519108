package com.jalnovio.survival.mod.entity;

/**
 * One interstitial of a screen: it can be shown once it is loaded, and only once.
 */
public class Interstitial {
    private boolean loaded;
    private boolean shown;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}

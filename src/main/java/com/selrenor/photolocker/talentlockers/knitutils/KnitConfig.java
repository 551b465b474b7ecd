/*
 * Process-wide cache of the lock settings. load() reads a KnitSettings snapshot from
 * KnitSettingsStore once, the getters read that snapshot, and each setter updates the snapshot and
 * writes the same value through to the store, so the cache and storage stay in step. load() must
 * run before any getter or setter, because settings is null until then and every accessor
 * dereferences it.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

/**
 * 描述 : 有关密码 的 useful的东东类
 */

public class KnitConfig {

    private KnitSettings settings;

    public static KnitConfig getInstance() {
        return KnitConfig.KnitConfigHolder.INSTANCE;
    }

    public String getCipherCanvas() {
        return settings.cipherCanvas;
    }

    public String getCipherDigit() {
        return settings.cipherDigit;
    }

    public int getCipherType() {
        return settings.cipherType;
    }

    public void load() {
        // Later calls keep the cached snapshot and do not read storage again.
        if (settings == null) {
            settings = KnitSettingsStore.loadSettings();
        }
    }


    public boolean isInvisCanvas() {
        return settings.invisCanvas;
    }

    public boolean isFinUs() {
        return settings.finUs;
    }

    public boolean isCipherFinished() {
        // cipherFinished has no setter here, so this reflects only the value read at load time.
        return settings.cipherFinished;
    }

    public boolean isKnitVibrate() {
        return settings.knitVibrate;
    }

    public boolean isAppBorn() {
        return settings.appBorn;
    }


    public void setFinUs(boolean fin_us) {
        settings.finUs = fin_us;
        KnitSettingsStore.setFinUs(fin_us);
    }


    public void setInvisCanvas(boolean invisCanvas) {
        settings.invisCanvas = invisCanvas;
        KnitSettingsStore.setInvisCanvas(invisCanvas);
    }

    public void setKnitVibrate(boolean knitVibrate) {
        settings.knitVibrate = knitVibrate;
        KnitSettingsStore.setKnitVibrate(knitVibrate);
    }


    public void setAppBorn(boolean app_born) {
        settings.appBorn = app_born;
        KnitSettingsStore.setAppBorn(app_born);
    }

    public void setCipherCanvas(String canvas) {
        settings.cipherCanvas = canvas;
        KnitSettingsStore.setCipherCanvas(canvas);
    }

    public void setCipherDigit(String digit) {
        settings.cipherDigit = digit;
        KnitSettingsStore.setCipherDigit(digit);
    }

    public void setCipherType(int knit_type) {
        settings.cipherType = knit_type;
        KnitSettingsStore.setCipherType(knit_type);
    }

    /**
     * The holder class creates INSTANCE when getInstance first touches it, and JVM class
     * initialisation makes that creation happen once.
     */
    public static class KnitConfigHolder {
        public static final KnitConfig INSTANCE = new KnitConfig();

        private KnitConfigHolder() {
        }
    }

    private KnitConfig() {
    }
}

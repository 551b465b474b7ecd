package com.selrenor.photolocker.talentlockers;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.screen.fragments.MajorKnitFragment;
import com.selrenor.photolocker.survivalkniter.KnitGlobalService;
import com.selrenor.photolocker.talentlockers.knitutils.KnitSettingsStore;

/**
 * Whether the app lock protection is on: status 1 is on, anything else off. Kept by
 * KnitSettingsStore. Turning it on starts the guard service.
 */
public class KnitProProvider {

    public static int getStatus() {
        return KnitSettingsStore.getKnitStatus(AppContextHolder.getContext());
    }

    public static void setStatus(boolean on) {
        KnitSettingsStore.setKnitStatus(on ? 1 : 0, AppContextHolder.getContext());
        if (on) {
            KnitGlobalService.startKnitServiceQuietly(AppContextHolder.getContext(), MajorKnitFragment.MAJOR_NODEAD_KEY);
        }
    }
}

// Stand-in for NeoForge's FMLLoader: the list of mods being loaded.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModInfo;

public final class FMLLoader {
    private static final LoadingModList LOADING_MOD_LIST = new LoadingModList();

    private FMLLoader() {
    }

    /**
     * Starts empty, unlike NeoForge's, which lists the discovered mods.
     */
    public static LoadingModList getLoadingModList() {
        return LOADING_MOD_LIST;
    }

    public static final class LoadingModList {
        private final List<ModInfo> mods = new ArrayList<>();

        public List<ModInfo> getMods() {
            return mods;
        }
    }
}

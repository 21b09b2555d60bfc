// Stand-in for the loader's config kinds.
package net.neoforged.fml.config;

public final class ModConfig {
    /**
     * Only SERVER here; NeoForge also has COMMON and CLIENT.
     */
    public enum Type { SERVER }
}

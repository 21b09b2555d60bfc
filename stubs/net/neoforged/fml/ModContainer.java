// Stand-in for the loader's mod container.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path configDir) {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        // A missing file keeps the defaults and is not created, unlike NeoForge.
        if (!Files.exists(file)) return;
        Config config = new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR);
        for (ModConfigSpec.BooleanValue value : spec.values()) {
            if (config.get(value.path) instanceof Boolean b) value.set(b);
        }
    }
}

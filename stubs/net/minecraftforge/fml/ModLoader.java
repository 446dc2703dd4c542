// Стенд-ин Forge.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.annotation.Annotation;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.fml.common.Mod;

public final class ModLoader {

    private static final URL MODS_TOML = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");

    public static void loadMods() throws Exception {
        List<Config> mods = new TomlParser().parse(MODS_TOML).get("mods");
        for (Config mod : mods) {
            String modId = mod.get("modId");
            for (Class<?> type : scan(Mod.class)) {
                if (type.getAnnotation(Mod.class).value().equals(modId)) {
                    ModLoadingContext.modId = modId;
                    type.getDeclaredConstructor().newInstance();
                }
            }
        }
    }

    /**
     * Walks the loose class files under the folder that holds META-INF and loads each class
     * uninitialized; Forge instead reads annotations from its scan data of mod files.
     */
    public static List<Class<?>> scan(Class<? extends Annotation> annotation) throws Exception {
        Path root = Path.of(MODS_TOML.toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                if (type.isAnnotationPresent(annotation)) {
                    found.add(type);
                }
            }
        }
        return found;
    }
}

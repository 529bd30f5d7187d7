// Stand-in host: loads mods as Forge does: finds each mod root by its META-INF/mods.toml, reads
// its classes' annotations (ASM, without loading them), constructs the @Mod classes with their mod
// bus, registers @Mod.EventBusSubscriber classes on their bus for the client dist, then fires
// registration, common setup and the client's registration events and setup.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public static final Dist DIST = Dist.CLIENT;

    /** A loaded mod: id, its root (folder or jar), its instance and its mod bus. */
    public record LoadedMod(String id, Path root, Object instance, IEventBus modBus) {}

    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();

    private ModLoader() {}

    public static Map<String, LoadedMod> mods() { return Collections.unmodifiableMap(MODS); }

    /** Loads every mod on the class path once: construction, subscribers, registries. */
    public static synchronized void loadMods() throws IOException {
        if (!MODS.isEmpty()) return;
        List<String[]> subscribers = new ArrayList<>();
        Map<String, String> modClasses = new LinkedHashMap<>();
        Map<String, Path> roots = new LinkedHashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            Path root = rootOf(url);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    scan(p, root, modClasses, subscribers);
                }
            }
            modClasses.forEach((id, cls) -> roots.putIfAbsent(id, root));
        }
        for (Map.Entry<String, String> e : modClasses.entrySet()) {
            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            try {
                Object instance = Class.forName(e.getValue()).getDeclaredConstructor().newInstance();
                MODS.put(e.getKey(), new LoadedMod(e.getKey(), roots.get(e.getKey()), instance, modBus));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Failed to construct mod " + e.getKey(), ex);
            } finally {
                FMLJavaModLoadingContext.set(null);
            }
        }
        for (String[] s : subscribers) {
            LoadedMod mod = MODS.get(s[1]);
            if (mod == null || !s[3].contains(DIST.name())) continue;
            try {
                Class<?> cls = Class.forName(s[0]);
                (s[2].equals("MOD") ? mod.modBus() : MinecraftForge.EVENT_BUS).register(cls);
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException(ex);
            }
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) postToMods(new RegisterEvent(registry));
        dispatch(new FMLCommonSetupEvent());
        Minecraft mc = Minecraft.m_91087_();
        postToMods(new RegisterKeyMappingsEvent(mc.keyMappings));
        postToMods(new EntityRenderersEvent.RegisterRenderers(mc.entityRenderers, mc.blockEntityRenderers));
        postToMods(new RegisterShadersEvent(ResourceProvider.CLASSPATH, mc.shaders));
        postToMods(new RegisterGuiOverlaysEvent());
        dispatch(new FMLClientSetupEvent());
    }

    /** Posts an event to every mod bus. */
    public static void postToMods(Event event) {
        for (LoadedMod mod : MODS.values()) mod.modBus().post(event);
    }

    private static void dispatch(ParallelDispatchEvent event) {
        postToMods(event);
        event.runQueuedWork();
    }

    private static Path rootOf(URL url) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                String jar = url.toString().substring(4, url.toString().indexOf("!/"));
                Path jarPath = Path.of(new URL(jar).toURI());
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(jarPath);
                } catch (java.nio.file.FileSystemAlreadyExistsException ex) {
                    fs = FileSystems.getFileSystem(url.toURI());
                }
                return fs.getPath("/");
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void scan(Path file, Path root, Map<String, String> modClasses, List<String[]> subscribers) throws IOException {
        String className = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
        try (InputStream in = Files.newInputStream(file)) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (name.equals("value")) modClasses.put((String) value, className);
                            }
                        };
                    }
                    if (desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                        String[] s = {className, "", "FORGE", "CLIENT,DEDICATED_SERVER"};
                        subscribers.add(s);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            private final List<String> dists = new ArrayList<>();

                            @Override
                            public void visit(String name, Object value) {
                                if (name.equals("modid")) s[1] = (String) value;
                            }

                            @Override
                            public void visitEnum(String name, String d, String value) {
                                if (name.equals("bus")) s[2] = value;
                            }

                            @Override
                            public AnnotationVisitor visitArray(String name) {
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visitEnum(String n, String d, String value) { dists.add(value); }

                                    @Override
                                    public void visitEnd() { s[3] = String.join(",", dists); }
                                };
                            }
                        };
                    }
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
    }
}

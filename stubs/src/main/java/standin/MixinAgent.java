// Stand-in host: the part Forge's launcher plays — applies the mod's mixins at class load.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.MixinService;

/**
 * Java agent that starts the real Mixin library and hands it every class as the JVM loads it,
 * the way Forge's launcher does for a mod. Mixin configs are found as Forge 1.20.1 finds them:
 * the {@code MixinConfigs} attribute (comma separated) of every {@code META-INF/MANIFEST.MF} on
 * the system class path. Configs named in the agent argument
 * ({@code -javaagent:stubs.jar=a.mixins.json,b.mixins.json}) are added as well.
 *
 * <p>A class that Mixin fails to transform still loads (the JVM ignores a transformer's
 * exception), but without its mixins; so every failure, and every config that Mixin rejects, is
 * printed to stderr with its stack trace and kept in {@link #failures()}. Only a failure to start
 * Mixin at all stops the JVM.
 */
public final class MixinAgent {

    static final String MANIFEST_ATTRIBUTE = "MixinConfigs";

    private static final List<String> CONFIGS = new CopyOnWriteArrayList<>();
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    private static volatile IMixinTransformer transformer;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            start(args, inst);
        } catch (RuntimeException | Error e) {
            loud("could not start Mixin; no mixin will apply", e);
            throw e;
        } catch (Exception e) {
            loud("could not start Mixin; no mixin will apply", e);
            throw new IllegalStateException(e);
        }
    }

    /** The mixin configs this agent gave to Mixin, in the order given. */
    public static List<String> configs() {
        return Collections.unmodifiableList(CONFIGS);
    }

    /**
     * One line per mixin config that could not be added and per class that Mixin failed to
     * transform (each also printed to stderr with its stack trace).
     */
    public static List<String> failures() {
        return Collections.unmodifiableList(FAILURES);
    }

    private static void start(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();

        Map<String, String> found = findConfigs(args);
        for (Map.Entry<String, String> e : found.entrySet()) {
            String config = e.getKey();
            if (ClassLoader.getSystemClassLoader().getResource(config) == null) {
                FAILURES.add(config + ": not on the class path");
                loud("mixin config " + config + " (named by " + e.getValue()
                        + ") is not on the class path; its mixins will NOT apply", null);
                continue;
            }
            try {
                Mixins.addConfiguration(config);
                CONFIGS.add(config);
            } catch (Throwable t) {
                FAILURES.add(config + ": " + t);
                loud("Mixin rejected config " + config + " (named by " + e.getValue()
                        + "); its mixins will NOT apply", t);
            }
        }

        IMixinService service = MixinService.getService();
        if (!(service instanceof MixinHostService host)) {
            throw new IllegalStateException("Mixin chose service " + service.getName()
                    + " (" + service.getClass().getName() + ") instead of the stand-in host's");
        }
        host.gotoDefaultPhase();
        transformer = host.createTransformer();

        // Not retransform-capable: on a retransformation the JVM reuses this transformer's
        // output, so mixins stay applied and are never applied twice.
        inst.addTransformer(new Transformer(), false);
        System.err.println("[standin-mixin] Mixin " + MixinBootstrap.VERSION + " started, configs " + CONFIGS);
    }

    /** Config name → where it was named, from the agent argument and every manifest on the path. */
    private static Map<String, String> findConfigs(String args) throws IOException {
        Map<String, String> found = new LinkedHashMap<>();
        addAll(found, args, "the agent argument");
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            URL url = manifests.nextElement();
            try (InputStream in = url.openStream()) {
                addAll(found, new Manifest(in).getMainAttributes().getValue(MANIFEST_ATTRIBUTE), url.toString());
            } catch (IOException e) {
                loud("could not read " + url, e);
            }
        }
        return found;
    }

    private static void addAll(Map<String, String> found, String list, String source) {
        if (list == null) {
            return;
        }
        for (String name : list.split(",")) {
            name = name.trim();
            if (!name.isEmpty()) {
                found.putIfAbsent(name, source);
            }
        }
    }

    private static void loud(String message, Throwable t) {
        synchronized (System.err) {
            System.err.println("********************************************************************");
            System.err.println("[standin-mixin] ERROR: " + message);
            if (t != null) {
                t.printStackTrace(System.err);
            }
            System.err.println("********************************************************************");
        }
    }

    /** Classes Mixin itself runs on, and the JDK: never offered to Mixin. */
    private static boolean excluded(String internalName) {
        return internalName.startsWith("java/")
                || internalName.startsWith("javax/")
                || internalName.startsWith("jdk/")
                || internalName.startsWith("sun/")
                || internalName.startsWith("com/sun/")
                || internalName.startsWith("org/spongepowered/")
                || internalName.startsWith("org/objectweb/asm/")
                || internalName.startsWith("com/google/")
                || internalName.startsWith("org/slf4j/")
                || internalName.startsWith("standin/MixinAgent")
                || internalName.startsWith("standin/MixinHost");
    }

    private static final class Transformer implements ClassFileTransformer {

        /** Set while Mixin works on this thread; classes it loads meanwhile are not re-entered. */
        private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> Boolean.FALSE);

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            if (className == null || loader == null || classBeingRedefined != null || excluded(className)) {
                return null;
            }
            if (busy.get()) {
                System.err.println("[standin-mixin] note: " + className
                        + " was loaded while Mixin was transforming another class; it is not offered to Mixin");
                return null;
            }
            busy.set(Boolean.TRUE);
            try {
                String name = className.replace('/', '.');
                byte[] out = transformer.transformClassBytes(name, name, classfileBuffer);
                return out == classfileBuffer ? null : out;
            } catch (Throwable t) {
                FAILURES.add(className + ": " + t);
                loud("Mixin failed to transform " + className.replace('/', '.')
                        + "; it loads WITHOUT its mixins", t);
                return null;
            } finally {
                busy.set(Boolean.FALSE);
            }
        }
    }
}

package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;
import org.spongepowered.asm.service.ISyntheticClassRegistry;

/**
 * Part of the Fabric Loader stand-in: a Java agent ({@code -javaagent}) that applies the mods'
 * mixin configs with the Mixin library as the game's classes and the mixins' own classes load,
 * and defines the classes that Mixin makes for them (a mixin's inner classes, for one).
 */
public final class MixinAgent {
    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        FabricLoader.getInstance().getMixinConfigs().forEach(Mixins::addConfiguration);
        IMixinTransformer transformer = MixinServiceStandIn.enterDefaultPhase();
        ISyntheticClassRegistry synthetic = transformer.getExtensions().getSyntheticClassRegistry();

        List<String> packages = new ArrayList<>(List.of("net/minecraft/"));
        for (Config config : Mixins.getConfigs()) {
            packages.add(config.getConfig().getMixinPackage().replace('.', '/'));
        }
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);

        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ or under a config's mixin package pass through
                // Mixin, so a mixin that targets a class anywhere else is never applied here.
                if (name == null || packages.stream().noneMatch(name::startsWith)) return null;
                try {
                    String className = name.replace('/', '.');
                    byte[] transformed = transformer.transformClassBytes(className, className, bytes);
                    Set<ISyntheticClassInfo> made = new LinkedHashSet<>();
                    new ClassReader(transformed).accept(new ClassRemapper(new ClassNode(), new Remapper() {
                        @Override
                        public String map(String internalName) {
                            ISyntheticClassInfo info = synthetic.findSyntheticClass(internalName.replace('/', '.'));
                            if (info != null && !info.isLoaded()) made.add(info);
                            return internalName;
                        }
                    }), 0);
                    for (ISyntheticClassInfo info : made) {
                        byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), info.getClassName());
                        defineClass.invoke(loader, info.getClassName(), generated, 0, generated.length);
                    }
                    return transformed;
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception silently and loads the class unchanged.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}

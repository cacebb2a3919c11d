// Stand-in for Fabric Loader: reads fabric.mod.json from the classpath, starts its client
// entrypoints, and runs the @Inject handlers of its mixin configs when the stand-in game calls.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class ModLoader {
    private static final JsonObject MOD = read("fabric.mod.json");
    /** Handlers by "target class.method@point". */
    private static final Map<String, List<Method>> HANDLERS = new HashMap<>();

    static {
        for (JsonElement configName : MOD.getAsJsonArray("mixins")) {
            JsonObject config = read(configName.getAsString());
            // Only each config's client list is registered; Mixin also applies a config's mixins
            // list, which this stub skips.
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                register(config.get("package").getAsString() + "." + mixin.getAsString());
            }
        }
    }

    private static InputStream resource(String name) {
        return ModLoader.class.getClassLoader().getResourceAsStream(name);
    }

    private static JsonObject read(String name) {
        return JsonParser.parseReader(new InputStreamReader(resource(name))).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static void register(String mixinName) {
        try {
            ClassNode node = new ClassNode();
            new ClassReader(resource(mixinName.replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_CODE);
            List<String> targets = new ArrayList<>();
            for (AnnotationNode annotation : node.invisibleAnnotations) {
                if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                    // Targets come only from the @Mixin targets strings; Mixin also accepts target
                    // classes through its value element, which this stub ignores.
                    targets.addAll((List<String>) annotation.values.get(annotation.values.indexOf("targets") + 1));
                }
            }
            for (Method handler : Class.forName(mixinName).getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) {
                    continue;
                }
                handler.setAccessible(true);
                for (String target : targets) {
                    for (String method : inject.method()) {
                        for (At at : inject.at()) {
                            HANDLERS.computeIfAbsent(target + "." + method + "@" + at.value(), k -> new ArrayList<>()).add(handler);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot apply mixin " + mixinName, e);
        }
    }

    /** Creates the client entrypoints named in fabric.mod.json and calls onInitializeClient on each. */
    public static void startClient() throws ReflectiveOperationException {
        for (JsonElement name : MOD.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
    }

    /**
     * Calls the handlers injected at {@code at} of the target's {@code method} with its arguments and
     * a callback, holding {@code returned} at RETURN; gives the callback that cancelled, else null.
     */
    public static CallbackInfo inject(Object target, String method, String at, Object returned, Object... args) {
        for (Method handler : HANDLERS.getOrDefault(target.getClass().getName() + "." + method + "@" + at, List.of())) {
            boolean cancellable = handler.getAnnotation(Inject.class).cancellable();
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            CallbackInfo callback = at.equals("RETURN") ? new CallbackInfoReturnable<>(method, cancellable, returned)
                    : new CallbackInfo(method, cancellable);
            withCallback[args.length] = callback;
            try {
                // Each call runs the handler on a new instance of the mixin class, whereas Mixin
                // merges the handler into the target class so that it runs on the target object
                // itself.
                handler.invoke(handler.getDeclaringClass().getDeclaredConstructor().newInstance(), withCallback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (callback.isCancelled()) {
                return callback;
            }
        }
        return null;
    }
}

package net.minecraft;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Stand-in for Minecraft's Texts. */
public final class class_2564 {
    /**
     * This flattens everything into one literal string, whereas the game appends each element and
     * separator as styled text.
     */
    public static <T> class_2561 method_36332(Collection<? extends T> elements, class_2561 separator, Function<T, class_2561> transformer) {
        return class_2561.method_43470(elements.stream().map(e -> transformer.apply(e).getString())
                .collect(Collectors.joining(separator.getString())));
    }
}

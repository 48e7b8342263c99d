/*
 * Rewrites the served arouter-api 1.5.2 classes the way the Android build's jetifier does: their
 * references to the old support library (android.support.v4.app.Fragment, ActivityCompat,
 * ActivityOptionsCompat and the support annotations) become the androidx classes the app uses, so
 * ARouter can hand out the app's androidx fragments and start activities.
 * Usage: java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED
 *             --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED
 *             JetifyARouter.java <classes dir>
 */
import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.SimpleRemapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JetifyARouter {
    public static void main(String[] args) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        map.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        map.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        map.put("android/support/annotation/NonNull", "androidx/annotation/NonNull");
        map.put("android/support/annotation/Nullable", "androidx/annotation/Nullable");
        map.put("android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");
        SimpleRemapper remapper = new SimpleRemapper(map);
        Path root = Paths.get(args[0], "com/alibaba/android/arouter");
        List<Path> classes;
        try (Stream<Path> walk = Files.walk(root)) {
            classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        int changed = 0;
        for (Path file : classes) {
            byte[] in = Files.readAllBytes(file);
            if (!new String(in, "ISO-8859-1").contains("android/support/")) {
                continue;
            }
            ClassReader reader = new ClassReader(in);
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            Files.write(file, writer.toByteArray());
            changed++;
        }
        System.out.println("JetifyARouter: rewrote " + changed + " classes");
    }
}

/*
 * Rewrites a jar so its classes name AndroidX types instead of the listed support-library ones,
 * copying every other entry unchanged. main builds an ASM Remapper over PREFIXES, then reads each
 * entry of args[0] and writes it to args[1], passing .class entries through ClassReader,
 * ClassRemapper and ClassWriter.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * SmartRefreshLayout (io.github.scwang90) and ARouter on the registry are built against the old
 * support library and rely on Android's build to rewrite them to AndroidX (Jetifier). This does the
 * same for the support classes they name, in a classes.jar.
 * Usage: java -cp asm.jar:asm-commons.jar Jetify.java IN.jar OUT.jar
 */
public class Jetify {
    /**
     * Keys are internal-name prefixes, and some are whole class names without a trailing slash, so
     * they also match nested classes such as
     * android/support/v4/view/ViewPager$OnPageChangeListener.
     */
    private static final Map<String, String> PREFIXES = Map.ofEntries(
            Map.entry("android/support/annotation/", "androidx/annotation/"),
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/view/", "androidx/core/view/"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
            Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
            Map.entry("android/support/v4/app/", "androidx/core/app/"));

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                String best = null;
                for (String from : PREFIXES.keySet()) {
                    // The longest matching key wins, so android/support/v4/view/ViewPager maps to
                    // androidx/viewpager/widget/ViewPager rather than under androidx/core/view/.
                    // Map.ofEntries gives no fixed order, so choosing by length is what makes the
                    // result stable.
                    if (internalName.startsWith(from) && (best == null || from.length() > best.length())) {
                        best = from;
                    }
                }
                // For example, android/support/v4/app/Fragment$SavedState becomes
                // androidx/fragment/app/Fragment$SavedState; names matching no key come back
                // unchanged.
                return best == null ? internalName : PREFIXES.get(best) + internalName.substring(best.length());
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, the writer neither computes frames nor loads any of the
                    // renamed classes.
                    ClassWriter cw = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0);
                    bytes = cw.toByteArray();
                }
                // Only the name is copied to the new entry, so each entry is compressed again, and
                // non-class entries keep their bytes as read.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}

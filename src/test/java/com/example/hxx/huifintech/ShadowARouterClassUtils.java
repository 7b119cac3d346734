/*
 * Returns the fully qualified names of every class file under the given package, gathered from
 * each class path root that contains its directory. Roots may be exploded directories or jars, and
 * nested subpackages are included in both cases. A HashSet merges names found in more than one
 * root.
 */
package com.example.hxx.huifintech;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow for ARouter's ClassUtils: on a device ARouter.init() lists the classes of
 * package com.alibaba.android.arouter.routes by opening the APK's dex files; under Robolectric
 * there is no dex, so this lists the same classes from the JVM class path (directories and jars).
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException {
        Set<String> classNames = new HashSet<>();
        String dir = packageName.replace('.', '/');
        // getResources returns every root holding the directory, not just the first, so routes
        // spread over several modules are all found.
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                Path base = toPath(url);
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                        // Separators are normalised so names come out alike on every platform.
                        String rel = base.relativize(p).toString().replace(File.separatorChar, '/');
                        classNames.add(toClassName(dir + "/" + rel));
                    });
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                // Without caching turned off, closing this JarFile could close a copy shared with
                // the class loader.
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        // Matching on the directory plus a slash excludes sibling packages whose
                        // names merely start the same.
                        if (name.startsWith(dir + "/") && name.endsWith(".class")) {
                            classNames.add(toClassName(name));
                        }
                    }
                }
            }
        }
        return classNames;
    }

    private static Path toPath(URL url) {
        try {
            // Going through the URI decodes escaped characters such as spaces in the path.
            return Paths.get(url.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(url.toString(), e);
        }
    }

    private static String toClassName(String resourceName) {
        // Strips the suffix and turns slashes into dots, so com/a/B.class becomes com.a.B; inner
        // classes keep their $ part.
        return resourceName.substring(0, resourceName.length() - ".class".length()).replace('/', '.');
    }
}

import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.stream.Stream;

/**
 * java build/StripAndroidBuild.java <android-all.jar> <out.jar>
 * Copies android-all and deletes android/os/Build*.class from the copy (zipfs copies the other
 * entries raw, no recompression). The copy goes on the surefire class path instead of android-all.
 */
public class StripAndroidBuild {
    public static void main(String[] args) throws Exception {
        Path in = Path.of(args[0]), out = Path.of(args[1]);
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) > 0) {
            System.out.println("up to date: " + out);
            return;
        }
        Path tmp = out.resolveSibling(out.getFileName() + ".tmp");
        Files.createDirectories(out.toAbsolutePath().getParent());
        Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
        try (FileSystem zip = FileSystems.newFileSystem(URI.create("jar:" + tmp.toUri()), Map.of())) {
            try (Stream<Path> s = Files.list(zip.getPath("/android/os"))) {
                for (Path p : (Iterable<Path>) s::iterator) {
                    String n = p.getFileName().toString();
                    if (n.equals("Build.class") || n.startsWith("Build$")) {
                        Files.delete(p);
                        System.out.println("removed " + p);
                    }
                }
            }
        }
        Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
    }
}

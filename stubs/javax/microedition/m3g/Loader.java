// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a placeholder model from the classpath root. The file is plain text, one object per
 * line: "userID ClassName", with ClassName one of SkinnedMesh, Mesh, AnimationController, Group.
 * The result is one World holding those objects.
 */
public class Loader {
    private Loader() {
    }

    public static Object3D[] load(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        String path = name.startsWith("/") ? name : "/" + name;
        InputStream in = Loader.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        World world = new World();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        try {
            String line;
            int lineNo = 0;
            while ((line = reader.readLine()) != null) {
                lineNo++;
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                int space = line.indexOf(' ');
                if (space < 0) {
                    throw new IOException(name + ":" + lineNo + ": expected \"userID ClassName\"");
                }
                int id;
                try {
                    id = Integer.parseInt(line.substring(0, space));
                } catch (NumberFormatException e) {
                    throw new IOException(name + ":" + lineNo + ": bad user ID");
                }
                Object3D obj = create(line.substring(space + 1).trim());
                if (obj == null) {
                    throw new IOException(name + ":" + lineNo + ": unknown class");
                }
                obj.setUserID(id);
                world.attach(obj);
            }
        } finally {
            reader.close();
        }
        // Always one World holding every object; M3G returns the file's root-level objects.
        return new Object3D[] { world };
    }

    private static Object3D create(String className) {
        if (className.equals("SkinnedMesh")) {
            return new SkinnedMesh();
        } else if (className.equals("Mesh")) {
            return new Mesh();
        } else if (className.equals("AnimationController")) {
            return new AnimationController();
        } else if (className.equals("Group")) {
            return new Group();
        }
        return null;
    }
}

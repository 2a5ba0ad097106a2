// Stand-in helper for the ARouter navigation library (not an ARouter API): the served
// arouter-annotation jar declares @Route and @Autowired with CLASS retention, so reflection
// (getAnnotation) never sees them at run time. This reads them from the compiled .class file
// (RuntimeInvisibleAnnotations / RuntimeVisibleAnnotations attributes) instead.
package com.alibaba.android.arouter.launcher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ClassFileAnnotations {
    public static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    public static final String AUTOWIRED = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;";

    /** String-valued elements of the wanted annotation on the class itself, or null if absent. */
    public Map<String, String> onClass;
    /** Field name -> string-valued elements of the wanted annotation on that field. */
    public final Map<String, Map<String, String>> onFields = new HashMap<>();

    private String[] utf;

    private ClassFileAnnotations() {
    }

    /** Returns null when the class file can't be found or read. */
    public static ClassFileAnnotations read(Class<?> cls, String annotationDescriptor) {
        ClassLoader loader = cls.getClassLoader();
        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }
        InputStream raw = loader.getResourceAsStream(cls.getName().replace('.', '/') + ".class");
        if (raw == null) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(raw)) {
            ClassFileAnnotations result = new ClassFileAnnotations();
            result.parse(in, annotationDescriptor);
            return result;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void parse(DataInputStream in, String wanted) throws IOException {
        if (in.readInt() != 0xCAFEBABE) {
            throw new IOException("not a class file");
        }
        in.readUnsignedShort(); // minor
        in.readUnsignedShort(); // major
        int count = in.readUnsignedShort();
        utf = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: utf[i] = in.readUTF(); break;
                case 3: case 4: skip(in, 4); break;
                case 5: case 6: skip(in, 8); i++; break;
                case 7: case 8: case 16: case 19: case 20: skip(in, 2); break;
                case 9: case 10: case 11: case 12: case 17: case 18: skip(in, 4); break;
                case 15: skip(in, 3); break;
                default: throw new IOException("bad constant tag " + tag);
            }
        }
        skip(in, 6); // access, this, super
        skip(in, 2 * in.readUnsignedShort()); // interfaces
        int fields = in.readUnsignedShort();
        for (int i = 0; i < fields; i++) {
            skip(in, 2);
            String name = utf[in.readUnsignedShort()];
            skip(in, 2);
            Map<String, String> found = readAttributes(in, wanted);
            if (found != null) {
                onFields.put(name, found);
            }
        }
        int methods = in.readUnsignedShort();
        for (int i = 0; i < methods; i++) {
            skip(in, 6);
            readAttributes(in, null);
        }
        onClass = readAttributes(in, wanted);
    }

    private Map<String, String> readAttributes(DataInputStream in, String wanted) throws IOException {
        Map<String, String> found = null;
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            String name = utf[in.readUnsignedShort()];
            int length = in.readInt();
            if (wanted != null && ("RuntimeInvisibleAnnotations".equals(name)
                    || "RuntimeVisibleAnnotations".equals(name))) {
                int annotations = in.readUnsignedShort();
                for (int j = 0; j < annotations; j++) {
                    String type = utf[in.readUnsignedShort()];
                    Map<String, String> values = readElements(in);
                    if (wanted.equals(type)) {
                        found = values;
                    }
                }
            } else {
                skip(in, length);
            }
        }
        return found;
    }

    private Map<String, String> readElements(DataInputStream in) throws IOException {
        Map<String, String> values = new HashMap<>();
        int pairs = in.readUnsignedShort();
        for (int i = 0; i < pairs; i++) {
            String name = utf[in.readUnsignedShort()];
            String value = readValue(in);
            if (value != null) {
                values.put(name, value);
            }
        }
        return values;
    }

    /** Returns the value for a String constant, null for anything else (which is skipped). */
    private String readValue(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's': return utf[in.readUnsignedShort()];
            case 'B': case 'C': case 'D': case 'F': case 'I': case 'J': case 'S': case 'Z': case 'c':
                skip(in, 2);
                return null;
            case 'e': skip(in, 4); return null;
            case '@': skip(in, 2); readElements(in); return null;
            case '[':
                int n = in.readUnsignedShort();
                for (int i = 0; i < n; i++) {
                    readValue(in);
                }
                return null;
            default: throw new IOException("bad element tag " + tag);
        }
    }

    private static void skip(DataInputStream in, int n) throws IOException {
        in.readFully(new byte[n]);
    }
}

package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.NbtIo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Writes gzip NBT files under the test classpath, where the program finds its resources. */
class TestFiles {
    static File classpathFile(String path) throws Exception {
        // The root of the test classes, where the program looks up its resources.
        File root = new File(TestFiles.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return new File(root, path);
    }

    static File write(String path, CompoundTag root) throws Exception {
        File file = classpathFile(path);
        // Creates settings/ or schematics/ first when they are absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            NbtIo.writeCompressed(root, out);
        }
        return file;
    }

    /** A generator on the default settings, whose messages are kept in log. */
    static WorldGenerator generator(StringWriter log) throws IOException {
        return new WorldGenerator(null, new PrintWriter(log, true));
    }
}

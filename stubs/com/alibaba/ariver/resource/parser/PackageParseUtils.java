// Stands in for the mini-app engine's (ariver) package parser: the engine's package format can't be
// had, so an installed package is the folder at its install path, each file a resource whose url is
// the app's online host and the file's path in the folder.
package com.alibaba.ariver.resource.parser;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.alibaba.ariver.engine.api.resources.Resource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class PackageParseUtils {
    private PackageParseUtils() {
    }

    public static Map<String, Resource> parsePackage(ParseContext context) throws Exception {
        Map<String, Resource> resources = new HashMap<>();
        File root = new File(context.packagePath);
        add(root, root, Uri.parse(context.onlineHost), resources);
        return resources;
    }

    private static void add(File root, File dir, Uri host, Map<String, Resource> resources) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                add(root, file, host, resources);
            } else {
                String url = host.buildUpon().appendEncodedPath(root.toURI().relativize(file.toURI()).getPath()).toString();
                resources.put(url, new FileResource(url, Files.readAllBytes(file.toPath())));
            }
        }
    }

    private static final class FileResource implements Resource {
        private final String url;
        private final byte[] bytes;

        FileResource(String url, byte[] bytes) {
            this.url = url;
            this.bytes = bytes;
        }

        public String getUrl() {
            return url;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public InputStream getStream() {
            return new ByteArrayInputStream(bytes);
        }

        public String getMimeType() {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        }

        public String getEncoding() {
            return "UTF-8";
        }

        public Map<String, String> getHeaders() {
            return null;
        }
    }
}

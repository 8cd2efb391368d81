package com.alibaba.alimei.restfulapi.spi;

import java.io.File;

/**
 * A file to send with a multipart request, with the name it goes under.
 */
public class FileWrapper {

    public File file;
    public String fileName;

    public FileWrapper(File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
    }
}

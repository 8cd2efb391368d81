/*
 * Streams downloaded segments to a local File or to the descriptor behind a content Uri, acting as
 * the SegmentValidator that the downloader is given. Each segment's bytes are appended in arrival
 * order to one shared buffered stream. The segment whose end equals the total length flushes and
 * closes that stream. On finish, the output path or Uri is stamped onto the segment, and on error
 * the stream is closed and any File output deleted. All three callbacks are synchronized on the
 * writer, so their writes cannot interleave.
 */
package com.selrovel.protocol.file;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.selrovel.protocol.file.download.Constants;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileSegmentWriter extends SegmentValidator {

    public File outputFile;
    public Uri outputUri;
    public OutputStream outputStream;


    public FileSegmentWriter(FileItem item, File outputFile) throws IOException {
        super(item);
        this.outputFile = outputFile;
        outputStream = new BufferedOutputStream(new FileOutputStream(this.outputFile));
    }

    /**
     * Only the Uri is kept, not the ParcelFileDescriptor. The stream wraps the descriptor's
     * FileDescriptor directly, and with a null descriptor outputStream stays null.
     */
    public FileSegmentWriter(FileItem item, ParcelFileDescriptor parcelFileDescriptor, Uri outputUri) {
        super(item);
        this.outputUri = outputUri;
        if(parcelFileDescriptor != null){
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            outputStream = new BufferedOutputStream(new FileOutputStream(fileDescriptor));
        }
    }

    @Override
    public synchronized boolean verifySegment(FileSegment segment) {
        try {
            if(segment.getData() != null){
                outputStream.write(segment.getData());
            }
        } catch (IOException e) {
            Log.w(Constants.TAG, "write down segment err", e);
            return false;
        }

        // Completion is detected by end reaching the total: a segment with end 1000 and total 1000
        // closes the stream. A segment with null data still goes through this check.
        if (segment.getEnd() == segment.getTotalLength()) {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public synchronized boolean verifyFinished(FileSegment message) {
        if (outputFile != null) {
            message.setFilePath(outputFile.getAbsolutePath());
        } else if (outputUri != null) {
            message.setFileOutputUri(outputUri);
        }
        return true;
    }

    @Override
    public synchronized boolean verifyError(String code, String reason) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (outputFile != null) {
                outputFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
}

/*
 * Moves large byte arrays through anonymous shared memory so that they cross IPC as a file
 * descriptor instead of inline bytes. getFileDescriptorFromData writes the data into a MemoryFile
 * on API 26 and below, or into a SharedMemory region above that. It then fetches the raw
 * descriptor through a reflective getFileDescriptor call, duplicates it into a
 * ParcelFileDescriptor and closes the region. getDataFromFileDescriptor reads such a descriptor to
 * its end and closes it. Failures on either side surface as the unchecked BigDataEncodeException
 * or BigDataDecodeException.
 */
package com.selrovel.protocol.ipc;

import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SharedMemory;

import com.alibaba.doraemon.utils.ReflectUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.UUID;

public class SharedMemoryTool {

    /**
     * Get the byte array
     */
    public static byte[] getDataFromFileDescriptor(Parcelable parcelable) {
        ParcelFileDescriptor byteRef = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baros = null;
        try {
            // A Parcelable that is not a ParcelFileDescriptor throws ClassCastException here,
            // which is wrapped like any other read failure.
            byteRef = (ParcelFileDescriptor) parcelable;
            fis = new FileInputStream(byteRef.getFileDescriptor());
            FileChannel fileChannel = fis.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 10);
            baros = new ByteArrayOutputStream();
            int bufferSize = 0;
            // Each read fills at most 10240 bytes and clear() resets the buffer for the next one;
            // for example, a 25000-byte region is read as 10240, 10240 and 4520 bytes before read
            // returns -1.
            while ((bufferSize = fileChannel.read(buffer)) != -1) {
                baros.write(buffer.array(), 0, bufferSize);
                buffer.clear();
            }
            return baros.toByteArray();
        } catch (Exception e) {
            throw new BigDataDecodeException(e);
        } finally {
            if (null != baros) {
                try {
                    baros.close();
                } catch (IOException e) {
                }
            }
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            // The caller's descriptor is closed here, so a given Parcelable can be read only once.
            if (null != byteRef) {
                try {
                    byteRef.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Get the file descriptor of the shared memory
     */
    public static Parcelable getFileDescriptorFromData(byte[] data) {
        try {
            String name = UUID.randomUUID().toString();
            // Build.VERSION_CODES.O is API 26, so the MemoryFile branch covers that level and
            // below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){//<=8.0
                MemoryFile bigData = new MemoryFile(name, data.length);
                bigData.writeBytes(data, 0, 0, data.length);
                FileDescriptor fd = (FileDescriptor) ReflectUtils.invokeMethod(bigData, GET_FILE_DESCRIPTOR, null);
                // The descriptor is duplicated before bigData.close(), so the returned
                // ParcelFileDescriptor keeps the shared memory reachable after the region's own
                // handle is released.
                ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd);
                bigData.close();
                return pfd;
            } else {//>8.0
                SharedMemory bigData = SharedMemory.create(name, data.length);
                ByteBuffer byteBuffer = bigData.mapReadWrite();
                byteBuffer.put(data, 0, data.length);
                // The mapping is released before the descriptor is taken; the data already written
                // stays in the region.
                SharedMemory.unmap(byteBuffer);
                FileDescriptor fd = (FileDescriptor) ReflectUtils.invokeMethod(bigData, GET_FILE_DESCRIPTOR, null);
                ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd);
                bigData.close();
                return pfd;
            }
        } catch (Exception e) {
            throw new BigDataEncodeException(e);
        }
    }


    public static final String GET_FILE_DESCRIPTOR = "getFileDescriptor";


    public static class BigDataEncodeException extends RuntimeException {
        public BigDataEncodeException(Throwable t) {
            super("Big data encode error", t);
        }
    }

    public static class BigDataDecodeException extends RuntimeException {
        public BigDataDecodeException(Throwable t) {
            super("Big data decode error", t);
        }
    }
}

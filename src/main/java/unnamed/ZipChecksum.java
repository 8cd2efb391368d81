package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Computes the CRC32 of a zip file's central directory without opening the file as a zip.
 */
public final class ZipChecksum {

  ZipChecksum() {
  }

  /**
   * The file is closed even when parsing throws.
   */
  public static long checksum(File file) throws IOException {
    RandomAccessFile raf = new RandomAccessFile(file, "r");
    try {
      EndOfCentralDirectory endOfCentralDirectory = findEndOfCentralDirectory(raf);
      return computeCrc(raf, endOfCentralDirectory);
    } finally {
      raf.close();
    }
  }

  /**
   * Scans backward for the EOCD signature, from the last place it can start (length - 22) down to
   * 64 KiB earlier or the file start. For example, a 100-byte file is scanned from 78 down to 0.
   */
  private static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile file) throws IOException, ZipException {
    // how far back to search for the EOCD signature (the trailing comment may be up to 64 KiB)
    final int MAX_BACKWARDS_SEARCH = 1 << 16;
    // the size of the EOCD header
    final int ECOD_HEADER_SIZE = 22;

    long length = file.length();
    if (length < ECOD_HEADER_SIZE) {
      throw new ZipException("File too short to be a zip file: " + file.length());
    }

    long maxSearch = length - ECOD_HEADER_SIZE;
    long minSearch = Math.max(maxSearch - MAX_BACKWARDS_SEARCH, 0);

    // The signature is stored little-endian while readInt reads big-endian, hence the byte
    // reversal.
    int eocdSignature = Integer.reverseBytes(0x06054b50);
    for (long signaturePos = maxSearch; signaturePos >= minSearch; signaturePos--) {
      file.seek(signaturePos);
      // A match leaves the file pointer just past the signature, where the fields skipped below
      // begin.
      if (file.readInt() == eocdSignature) {
        break;
      }
      if (signaturePos - 1 < minSearch) {
        throw new ZipException("End Of Central Directory signature not found");
      }
    }

    // number of this disk and of the disk where the central directory starts
    file.skipBytes(2);
    file.skipBytes(2);

    // number of entries in the central directory of this disk
    file.skipBytes(2);
    // total number of entries in the central directory across all disks
    file.skipBytes(2);
    // size of the central directory
    EndOfCentralDirectory result = new EndOfCentralDirectory();
    long UINT_MASK = 0xFFFFFFFFL;
    // The mask reads the field as unsigned, so 0xFFFFFFFF becomes 4294967295 rather than -1.
    result.centralDirSize = UINT_MASK & Integer.reverseBytes(file.readInt());
    // offset of the central directory
    result.centralDirOffset = UINT_MASK & Integer.reverseBytes(file.readInt());

    return result;
  }

  /**
   * Computes the CRC of exactly centralDirSize bytes from the offset, in reads of at most 16 KiB,
   * stopping early at end of file. A size of 0 gives 0.
   */
  private static long computeCrc(RandomAccessFile file, EndOfCentralDirectory endOfCentralDirectory) throws IOException {
    int bufferSize = 1 << 14;
    CRC32 cs = new CRC32();
    long remaining = endOfCentralDirectory.centralDirSize;
    file.seek(endOfCentralDirectory.centralDirOffset);

    byte[] buffer = new byte[(int) bufferSize];

    int c = file.read(buffer,0,(int) Math.min(bufferSize, remaining));
    while (c != -1) {
      cs.update(buffer, 0, c);
      remaining -= c;
      if (remaining == 0) {
        break;
      }
      c = file.read(buffer,0,(int) Math.min(bufferSize, remaining));
    }
    return cs.getValue();
  }

  static final class EndOfCentralDirectory {
    long centralDirOffset;
    long centralDirSize;
  }
}

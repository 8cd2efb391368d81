/*
 * Scores current memory pressure as a single device level by combining four usage shares: system
 * RAM, Java heap, native heap and the process's virtual size. Each share becomes headroom (100
 * minus the percent, floored at 0) and is mapped through the inherited mapLevel. The four levels
 * are then blended with weights 0.5, 0.2, 0.2 and 0.1. Every call reads the memory figures and
 * /proc again, logs each component and returns the blend, so nothing is cached between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.MemoryUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import owt.base.log.OwtLog;

public final class McsDeviceTracker extends DeviceLevelTracker {
   private String trackerName;
   /**
    * 512 * 1024 = 524288, the fixed ceiling that the VSS share is measured against.
    */
   private static final long VSS_MAX_KB = 512 * 1024;

   public McsDeviceTracker(String trackerName) {
      this.trackerName = trackerName;
   }

   @Override
   public final int getBaseLevel() {
      long[] memInfo = MemoryUtil.getMemInfo();
      // Element 0 is treated as the total, and elements 1 to 3 are subtracted from it as the parts
      // not in use.
      long ramUsed = memInfo[0] - (memInfo[1] + memInfo[2] + memInfo[3]);
      // The division is done in double so that multiplying by 100 cannot overflow a long. A usage
      // above the total gives more than 100%, which the Math.max below clamps to 0 headroom.
      int ramPercent = (int)(((double)ramUsed * 100.0D) / (double)memInfo[0]);
      // maxMemory is in bytes, and the shift divides by 1024, rounding down.
      long jvmMax = Runtime.getRuntime().maxMemory() >> 10;
      long[] heapDalvik = MemoryUtil.getHeapDalvik();
      int jvmPercent = (int)(((double)heapDalvik[1] * 100.0D) / (double)jvmMax);
      // The fixed native ceiling is 358.4 * 1024 = 367001.6, which rounds to 367002.
      long nativeMax = Math.round(358.4D * 1024.0D);
      long[] heapNative = MemoryUtil.getHeapNative();
      // Native heap use is shifted right by 10 bits, which divides it by 1024, before its share of
      // nativeMax is taken.
      int nativePercent = (int)(((double)(heapNative[1] >> 10) * 100.0D) / (double)nativeMax);
      long vssUsed = readVmSizeMb();
      int vssPercent = (int)(((double)vssUsed * 100.0D) / (double)VSS_MAX_KB);
      // For example, 70% RAM used hands headroom 30 to mapLevel, while usage above 100% hands it 0
      // rather than a negative value.
      int ramLevel = this.mapLevel(Math.max(0, 100 - ramPercent));
      int jvmLevel = this.mapLevel(Math.max(0, 100 - jvmPercent));
      int nativeLevel = this.mapLevel(Math.max(0, 100 - nativePercent));
      int vssLevel = this.mapLevel(Math.max(0, 100 - vssPercent));
      // The weights sum to 1, so the rounded result lies between the lowest and highest of the
      // four levels. For example, levels 4, 2, 2 and 0 give 2.0 + 0.4 + 0.4 + 0 = 2.8, which
      // rounds to 3.
      int finalLevel = Math.round(ramLevel * 0.5F + jvmLevel * 0.2F + nativeLevel * 0.2F + vssLevel * 0.1F);
      String ramState = String.format("ram: [total: %sMB, use: %sMB, percent: %s, level: %s]", memInfo[0], ramUsed, ramPercent, ramLevel);
      String jvmState = String.format("jvm: [total: %sMB, use: %sMB, percent: %s, level: %s]", jvmMax >> 10, heapDalvik[1] >> 10, jvmPercent, jvmLevel);
      String nativeState = String.format("native: [total: %sMB, use: %sMB, percent: %s, level: %s]", nativeMax, heapNative[1] >> 10, nativePercent, nativeLevel);
      String vssState = String.format("vss: [max: %sMB, use: %sMB, percent: %s, level: %s]", VSS_MAX_KB, vssUsed, vssPercent, vssLevel);
      OwtLog.i("DeviceMemoryTracker", "DeviceTracker, " + this.trackerName + ", runtime memory states, " + ramState + ", " + jvmState + ", " + nativeState + ", " + vssState + ", final: " + finalLevel);
      return finalLevel;
   }

   /**
    * Scans this process's /proc status file for the first line that starts with "VmSize" and
    * mentions "kB", and returns that figure divided by 1024. If no such line is found, the result
    * is 0.
    */
   private static long readVmSizeMb() {
      long vmSizeMb = 0L;
      BufferedReader reader = null;

      try {
         File statusFile = new File("/proc/" + android.os.Process.myPid() + "/status");
         reader = new BufferedReader(new FileReader(statusFile));

         String line;
         while((line = reader.readLine()) != null) {
            if (!TextUtils.isEmpty(line) && line.startsWith("VmSize") && line.contains("kB")) {
               String[] parts = line.split("\\s+");
               if (parts.length > 1) {
                  // For example, "VmSize:   2097152 kB" splits into ["VmSize:", "2097152", "kB"],
                  // and 2097152 >> 10 = 2048.
                  vmSizeMb = Long.parseLong(parts[1]) >> 10;
                  break;
               }
            }
         }
      } catch (Throwable e) {
         // Any failure, from a missing file to an unparsable number, yields 0, which puts the VSS
         // share at 0% with full headroom.
         vmSizeMb = 0L;
      } finally {
         try {
            if (reader != null) {
               reader.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

      return vmSizeMb;
   }
}

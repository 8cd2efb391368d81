/*
 * Supplies a fixed set of cipher parameters to any TableSource consumer: a word table, an index
 * table, a charset name and a block size. The constructor writes static fields, so every getter on
 * any instance reads state shared by the whole class. A getter called before any instance is
 * constructed returns null or zero. Each new instance overwrites the fields with equal values.
 */
package unnamed;

public final class BlockCipherTables extends TableSource {
    static int blockSize;
    static String charsetName;
    static int[] indexTable;
    static int[] wordTable;
    
    public BlockCipherTables() {
        // Each construction assigns fresh arrays, so a reader holding an earlier array keeps that
        // object, whose contents are the same.
        BlockCipherTables.wordTable = new int[] { 
                286331153, 1118481, 286331153, 286327057, 
                286331153, 286331153, 286331153, 286331153, 
                286331153, 286331153, 286331153, 286331153, 
                286331153, 286331153, 286331153, 286331153, 
                858989090, 1145324612, 1145324612, 1145324612, 
                1431655765, 1431655765, 1431655765, 1431655765, 
                1717986816, 1717986918, 1717986918, 1717986918, 
                -2004318073, -2003269496, -1145324614, 16702940
        };
        BlockCipherTables.indexTable = new int[] { 
                -1408167679, 878082233, 286331153, 286331153, 
                572662306, 572662306, 290805009, 286331153, 
                290803985, 286331153, 293041937, 286331153, 
                293015825, 286331153, 295278865, 286331153, 
                294719761, 286331153, 298634257, 286331153, 
                297865489, 286331153, 287099921, 286331153, 
                285212689, 286331153
        };
        BlockCipherTables.charsetName = "UTF-8";
        BlockCipherTables.blockSize = 16;
    }
    
    @Override
    public final boolean isEnabled() {
        // Fixed at false; nothing in this class changes it.
        return false;
    }
    
    @Override
    public final int getBlockSize() {
        return BlockCipherTables.blockSize;
    }
    
    @Override
    public final String getCharsetName() {
        return BlockCipherTables.charsetName;
    }
    
    @Override
    public final int[] getIndexTable() {
        // Returns the shared static array itself, not a copy, so a write by one caller changes the
        // table every other reader sees; getWordTable behaves the same way.
        return BlockCipherTables.indexTable;
    }
    
    @Override
    public final int[] getWordTable() {
        return BlockCipherTables.wordTable;
    }
}

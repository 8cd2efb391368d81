package unnamed;

/** The tables of a block cipher: its word and index tables, block size and text charset. */
public abstract class TableSource {

    public abstract boolean isEnabled();

    public abstract int getBlockSize();

    public abstract String getCharsetName();

    public abstract int[] getIndexTable();

    public abstract int[] getWordTable();
}

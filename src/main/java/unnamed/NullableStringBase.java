package unnamed;

public abstract class NullableStringBase extends BaseBlankHolder
{
	@Override
	public String toString() {
		// This always returns " null", because appending a null String adds the text "null".
		return new StringBuffer().append(" ").append((String)null).toString();
	}
}

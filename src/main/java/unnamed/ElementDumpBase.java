/*
 * Overrides toString in an abstract base to build one string, in a 20000-character buffer, from an
 * element enumeration, appending every entry not named mnextToken and following each with a blank
 * line.
 */
package unnamed;

import java.util.Enumeration;

public abstract class ElementDumpBase {
	@Override
	public String toString() {
		ObjectVector tmp = null;
		StringBuffer buffer = new StringBuffer(20000);
		Enumeration ee;
		ee = tmp.elements();
		while (ee.hasMoreElements()) {
			ee.nextElement();
			final DumpElement e = null;
			final String elementName = null;
			if(!elementName.equals("mnextToken")) {
				buffer.append(e.toString());
				buffer.append("\n\n");
			}
		}
		return buffer.toString();
	}
}

/*
 * A bill's value and its tappable screen area.
 */
package rich.man.furtula;

import com.badlogic.gdx.math.Rectangle;

public class Bill {
	long value;
	Rectangle area;
	public Bill(long value, Rectangle area){
		this.value = value;
		this.area = area;
	}
}

package org.zkoss.zkmax.zul;

import java.io.IOException;
import java.util.List;

import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zkex.zul.Rangeslider;
import org.zkoss.zkex.zul.Sliderbuttons;

/**
 * Make a multiple range slider by giving multiple <code>Sliderbuttons</code> as its children
 * 
 * <p>
 * Children creation:
 * 
 * <pre><code>
&lt;multislider&gt;
    &lt;sliderbuttons startValue="10" endValue="20"/&gt;
    &lt;sliderbuttons startValue="30" endValue="50"/&gt;
    &lt;sliderbuttons startValue="60" endValue="80"/&gt;
&lt;/multislider&gt;
 * </code></pre>
 * <p>
 * Only {@link Sliderbuttons} children are supported; other children types aren't supported here.
 * 
 */
public class Multislider extends Rangeslider {

	/**
	 * Bounds are kept so that 0 <= _min <= _max. Both setters reject values that would break this,
	 * and children are clamped to stay inside.
	 */
	private int _min = 0;
	private int _max = 100;

	/**
	 * Do nothing. The implementation is useless in this class.
	 */
	protected void initSliderButtons() {
	}

	public int getMin() {
		return _min;
	}

	public void setMin(int min) {
		if (min < 0)
			throw new WrongValueException("Negative min is not allowed: " + min);

		if (min > _max)
			throw new WrongValueException("Min (" + min + ") should not be greater than max (" + _max + ").");

		// Raising min pulls every child's start and end up to at least the new min. For example,
		// with min set to 15, a child at 10..20 becomes 15..20. Only children that changed get
		// updateValues().
		if (_min != min) {
			_min = min;
			smartUpdate("min", _min);

			// Then correct children that if there are any ranges less than min
			List<Sliderbuttons> children = getChildren();
			for (Sliderbuttons btns : children) {
				boolean changed = false;
				if (btns.getStartValue() < min) {
					btns.setStartValueDirectly(min);
					changed = true;
				}
				if (btns.getEndValue() < min) {
					btns.setEndValueDirectly(min);
					changed = true;
				}
				if (changed)
					btns.updateValues();
			}
		}
	}

	public int getMax() {
		return _max;
	}

	public void setMax(int max) {
		if (max < 0)
			throw new WrongValueException("Negative max is not allowed: " + max);

		if (max < _min)
			throw new WrongValueException("Max (" + max + ") should not be less than min (" + _min + ").");

		// Lowering max pulls every child's start and end down to at most the new max. For example,
		// with max set to 70, a child at 60..80 becomes 60..70. Only children that changed are
		// updated.
		if (_max != max) {
			_max = max;
			smartUpdate("max", _max);

			// Then correct children that if there are any ranges greater than max
			List<Sliderbuttons> children = getChildren();
			for (Sliderbuttons btns : children) {
				boolean changed = false;
				if (btns.getStartValue() > max) {
					btns.setStartValueDirectly(max);
					changed = true;
				}
				if (btns.getEndValue() > max) {
					btns.setEndValueDirectly(max);
					changed = true;
				}
				if (changed)
					btns.updateValues();
			}
		}
	}

	public void beforeChildAdded(Component child, Component refChild) {
		if (!(child instanceof Sliderbuttons)) {
			throw new UiException("Unsupported child for Multislider " + child);
		}
	}

	public void onChildAdded(Component child) {
		super.onChildAdded(child);
		// Before initialization, the children are taken as declared. After it, a newly added child
		// forces its siblings to fit around its values.
		if (isInitialized())
			handleOtherButtonsValues((Sliderbuttons) child);
	}

	protected void renderProperties(ContentRenderer renderer) throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);
		
		super.renderProperties(renderer);

		// Only values that differ from the defaults 0 and 100 are sent.
		if (_min != 0)
			renderer.render("min", _min);

		if (_max != 100)
			renderer.render("max", _max);
	}

	public void service(AuRequest request, boolean everError) {
		String cmd = request.getCommand();
		// onRangeValueChange is swallowed here and never reaches the super class.
		if ("onRangeValueChange".equals(cmd)) {
			return;
		}
		super.service(request, everError);
	}

	/**
	 * if children have exceeded relations, ex a <= b <= c <= d <= e, and one of child c changes, the corresponding relations become a <= b (other children)
	 * <=/need change c/=> d <= e, other children. Thus must change d, e's value to fit c's value. d <= c and e <= c
	 * (b is still smaller than c, no need to change its value) 
	 * 
	 * @param child the child whose values have been set
	 */
	protected void handleOtherButtonsValues(Sliderbuttons child) {
		// Siblings are compared with the child by their position in the children list, and the
		// relation flips at the child itself.
		List<Sliderbuttons> children = getChildren();
		int newStartValue = child.getStartValue();
		int newEndValue = child.getEndValue();
		boolean beforeBtns = true;
		for (Sliderbuttons btns : children) {
			if (Objects.equals(btns, child)) {
				beforeBtns = false;
			} else {
				int startValue = btns.getStartValue();
				int endValue = btns.getEndValue();
				boolean changed = false;
				//start value pair
				if (beforeBtns && startValue > newStartValue || !beforeBtns && startValue < newStartValue) {
					btns.setStartValueDirectly(newStartValue);
					if (newStartValue > endValue)
						btns.setEndValueDirectly(newStartValue);
					changed = true;
				}
				//end value pair
				if (beforeBtns && endValue > newEndValue || !beforeBtns && endValue < newEndValue) {
					btns.setEndValueDirectly(newEndValue);
					if (newEndValue < btns.getStartValue())
						btns.setStartValueDirectly(newEndValue);
					changed = true;
				}
				if (changed)
					btns.updateValues();
			}
		}
	}

	public String getZclass() {
		return (this._zclass != null ? this._zclass : "z-multislider");
	}
}

package brasaria.android.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the app's resources by name, so that the SDK needs no R class.
 */
public class Brasaria_GetResId {

	/** 资源id，不存在时为0 */
	public static int GetId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** Throws Resources.NotFoundException when the drawable is absent. */
	public static Drawable GetDrawable(Context context, String name) {
		return context.getDrawable(GetId(context, name, "drawable"));
	}

	public static String GetString(Context context, String name) {
		return context.getString(GetId(context, name, "string"));
	}
}

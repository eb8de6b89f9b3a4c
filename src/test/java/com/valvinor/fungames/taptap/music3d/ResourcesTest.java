/*
 * Packages the manifest and res folder into target/res.apk with aapt once before the tests, then
 * checks that aapt's dumps of that package agree with the generated R ids and the rating dialog
 * layout.
 */
package com.valvinor.fungames.taptap.music3d;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourcesTest {
	static String run(String... command) throws Exception {
		var process = new ProcessBuilder(command).redirectErrorStream(true).start();
		var output = new String(process.getInputStream().readAllBytes());
		// The tool's merged output is the failure message, so a nonzero exit shows what aapt
		// reported.
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	@BeforeClass
	public static void packageResources() throws Exception {
		run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/res.apk");
	}

	@Test
	public void everyIdNamesItsResource() throws Exception {
		// Dots become underscores in both the dump and the expected text, because R field names
		// cannot hold dots.
		String dump = run("aapt", "dump", "resources", "target/res.apk").replace('.', '_');
		for (Class<?> type : R.class.getDeclaredClasses())
			for (var field : type.getFields())
				if (type != R.styleable.class)
					assertTrue(field.toString(), dump.contains(String.format("resource 0x%08x %s:%s/%s:", field.getInt(null), R.class.getPackageName(), type.getSimpleName(), field.getName()).replace('.', '_')));
	}

	@Test
	public void ratingDialogCarriesItsViews() throws Exception {
		String tree = run("aapt", "dump", "xmltree", "target/res.apk", "res/layout/ratingdialog.xml");
		// (?s) lets .* cross line breaks, so the view order can span the whole tree dump.
		assertTrue(tree, tree.matches(String.format("(?s).*TextView.*@0x%08x.*width.*height.*RatingBar.*@0x%08x.*width.*height.*", R.id.textView, R.id.ratingBar)));
	}
}

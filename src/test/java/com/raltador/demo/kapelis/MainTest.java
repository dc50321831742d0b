/*
 * Checks the language menu in main. A tap writes "En" or "It" to the language file, starts caliper
 * and finishes the menu. With a language already stored, the menu goes straight to caliper without
 * ever showing its buttons, so view finds no btnenglish.
 */
package com.raltador.demo.kapelis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {
	@Test
	public void choosingALanguageStoresItAndOpensTheCmScreen() throws Exception {
		main menu = start(main.class);
		assertEquals("Italiano", text(menu, "btnitaliano"));
		assertEquals("English", text(menu, "btnenglish"));
		tap(menu, "btnenglish");
		// The whole file is read and decoded as UTF-8, so a trailing newline or any extra byte
		// fails the comparison.
		assertEquals("En", new String(Files.readAllBytes(languageFile().toPath()), "UTF-8"));
		assertEquals(caliper.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void italianoStoresIt() throws Exception {
		tap(start(main.class), "btnitaliano");
		assertEquals("It", new String(Files.readAllBytes(languageFile().toPath()), "UTF-8"));
	}

	@Test
	public void aStoredLanguageSkipsTheMenu() throws Exception {
		storeLanguage("It");
		main menu = start(main.class);
		assertEquals(caliper.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(menu.isFinishing());
		assertNull(view(menu, "btnenglish"));
	}
}

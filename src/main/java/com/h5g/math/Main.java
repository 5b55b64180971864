package com.h5g.math;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Stands in for the game server that loads engines and sends them spins.
 * usage: Main <engine class> <game definition> calculate|spin, spin reading an EngineRequest from standard input
 */
public class Main {

	public static void main(String[] args) throws Exception {
		SlotEngine engine = Main.loadEngine(args[0], new FileReader(args[1]));
		// Any other mode prints nothing.
		if (args[2].equals("calculate")) {
			System.out.print(engine.calculate());
		} else if (args[2].equals("spin")) {
			EngineRequest request = new Gson().fromJson(new InputStreamReader(System.in), EngineRequest.class);
			System.out.println(new Gson().toJson(engine.doSpin(request)));
		}
	}

	public static SlotEngine loadEngine(String engineClass, Reader definition) throws ClassNotFoundException {
		// Gson fills the fields of the named class, which must extend SlotEngine, before
		// initializeEngine runs.
		SlotEngine engine = (SlotEngine) new Gson().fromJson(definition, Class.forName(engineClass));
		engine.initializeEngine();
		return engine;
	}
}

/*
 * Wraps a HystrixCommand built from a Setter plus two Suppliers: run supplies the normal result,
 * and fallback supplies the value Hystrix returns when run fails, times out or the circuit is
 * open. Callers set up the Builder, call build, then call one of execute, queue or observe;
 * Hystrix runs a command instance once, so build a fresh one per execution.
 */
package com.dordavia.search.cb;

import com.netflix.hystrix.HystrixCommand;

import java.util.concurrent.Future;
import java.util.function.Supplier;

import rx.Observable;

public class CircuitBreakerCommand<R> {

	private HystrixCommand<R> hystrixCommand;
	
	/**
	 * Private, so instances come only from Builder.build.
	 */
	private CircuitBreakerCommand(HystrixCommand<R> hystrixCommand){
		    this.hystrixCommand = hystrixCommand;
	}
	
	public R execute(){
		return hystrixCommand.execute();
	}
	
	public Future<R> queue(){
		return hystrixCommand.queue();
	}
	
	public Observable<R> observe(){
		return hystrixCommand.observe();
	}
	
	public static class Builder<R> { 
		private HystrixCommand.Setter setter;
		private Supplier<R> run;
		private Supplier<R> fallback;
		
		public Builder(HystrixCommand.Setter setter) {
			this.setter = setter;
		}
		
		public Builder<R> run(Supplier<R> run){
			  this.run=run;
			  return this;
		}
		
		public Builder<R> fallback(Supplier<R> fallback) {
			  this.fallback=fallback;
			  return this;
		}
		
		public CircuitBreakerCommand<R> build() {
			HystrixCommand<R> hystrixCommand = new HystrixCommand<R>(setter) {

					@Override
					protected R run() throws Exception {
						return run.get();
					}			
					
					@Override				
					protected R getFallback() {

						return fallback.get();
					}
			   };
			   
			   return new CircuitBreakerCommand<R>(hystrixCommand);
		}
	}
		
	
}

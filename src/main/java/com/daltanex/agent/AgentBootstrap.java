package com.daltanex.agent;

import java.lang.instrument.Instrumentation;

/**
 * Java Agent 引导类
 * 在游戏启动前注册类转换器，覆盖 LivingEntity 的血量检查方法
 */
public class AgentBootstrap {

    /**
     * Java Agent 入口点
     * JVM 通过命令行参数 -javaagent 调用此方法
     */
    public static void premain(String agentArgs, Instrumentation inst) {
        System.out.println("[LoliPickaxe Agent] HealthOverrideTransformer registered");
        // Passing true lets this transformer also run when loaded classes are retransformed.
        inst.addTransformer(new HealthOverrideTransformer(), true);
    }
    
    /**
     * 运行时附加的入口点
     */
    public static void agentmain(String agentArgs, Instrumentation inst) {
        // Runtime attach only registers the transformer; classes already loaded are not
        // retransformed here.
        premain(agentArgs, inst);
    }
}

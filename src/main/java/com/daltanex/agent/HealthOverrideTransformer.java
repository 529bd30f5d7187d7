/*
 * Rewrites net/minecraft/world/entity/LivingEntity as it loads so that its no-argument float
 * health getters first ask HealthOverrideStore whether the entity's id has an override, and if it
 * does, return the stored value instead of running their own body. transform filters by class
 * name, then passes the bytes through ClassReader, the class visitor and ClassWriter. The class
 * visitor picks methods by descriptor and name, and the method visitor puts the check at the start
 * of each one it picks. Any other class, or any failure, yields null, and the JVM then keeps the
 * original bytes.
 */
package com.daltanex.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * ClassFileTransformer 实现
 * 使用 ASM 修改 LivingEntity 类的血量检查方法
 */
public class HealthOverrideTransformer implements ClassFileTransformer {
    
    /**
     * Internal name with slashes, the form the JVM passes as className, so a dotted name would
     * never match.
     */
    private static final String LIVING_ENTITY = "net/minecraft/world/entity/LivingEntity";
    
    @Override
    public byte[] transform(ClassLoader loader, String className,
                           Class<?> classBeingRedefined, ProtectionDomain protectionDomain,
                           byte[] classfileBuffer) throws IllegalClassFormatException {
            
        if (!LIVING_ENTITY.equals(className)) {
            return null; // 不处理其他类
        }
        
        try {
            ClassReader cr = new ClassReader(classfileBuffer);
            // Passing the reader lets ASM copy untouched methods straight over. COMPUTE_FRAMES and
            // COMPUTE_MAXS are needed because the inserted branch and return change the stack map
            // frames and stack depth, and stale values would fail verification.
            ClassWriter cw = new ClassWriter(cr, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
            ClassVisitor cv = new HealthOverrideClassVisitor(cw);
            cr.accept(cv, 0);
            return cw.toByteArray();
        } catch (Exception e) {
            // Returning null after logging lets LivingEntity load without the override instead of
            // aborting class loading.
            System.err.println("[LoliPickaxe Agent] Failed to transform LivingEntity: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * ClassVisitor：访问类的方法
     */
    private static class HealthOverrideClassVisitor extends ClassVisitor {
        
        public HealthOverrideClassVisitor(ClassWriter writer) {
            super(Opcodes.ASM9, writer);
        }
        
        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor,
                                        String signature, String[] exceptions) {
            
            // The writer's visitor is obtained first and then wrapped, so the injected
            // instructions and the original body both reach the same output method.
            MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
            
            // 识别要修改的方法（按名称或 SRG 名匹配，描述符为 ()F）
            boolean isHealthMethod = "()F".equals(descriptor) &&
                                    (name.contains("getHealth") || name.contains("getMaxHealth") ||
                                     name.equals("m_21223_") || name.equals("m_21233_") ||
                                     name.equals("func_110143_aJ") || name.equals("func_110138_aP"));
            
            // A method qualifies only with descriptor ()F plus a name match. For example,
            // getMaxHealth()F and m_21223_()F are wrapped, while a getHealth that takes arguments
            // is not.
            if (isHealthMethod) {
                return new HealthOverrideMethodVisitor(mv, name);
            }
            return mv;
        }
    }
    
    /**
     * MethodVisitor：插入方法开头的检查代码
     */
    private static class HealthOverrideMethodVisitor extends MethodVisitor {
        
        private final String methodName;
        
        public HealthOverrideMethodVisitor(MethodVisitor mv, String methodName) {
            super(Opcodes.ASM9, mv);
            this.methodName = methodName;
        }
        
        @Override
        public void visitCode() {
            // Injecting right after super.visitCode puts the check ahead of every original
            // instruction.
            super.visitCode();
            
            // 在方法开头插入血量覆盖检查代码
            // 逻辑：
            // if (HealthOverrideStore.isOverridden(this.getId())) {
            //     return HealthOverrideStore.getHealth(this.getId());
            // }
            // // 继续原有逻辑...
            
            // 伪代码（对应的字节码）：
            // ALOAD 0            // 加载 this
            // INVOKEVIRTUAL Entity.m_19879_()I
            // INVOKESTATIC HealthOverrideStore.isOverridden(I)Z
            // IFEQ skipOverride   // If false, skip override
            //
            // ALOAD 0
            // INVOKEVIRTUAL Entity.m_19879_()I
            // INVOKESTATIC HealthOverrideStore.getHealth(I)F
            // FRETURN
            //
            // skipOverride:
            // // 原有逻辑...
            
            mv.visitVarInsn(Opcodes.ALOAD, 0);  // this
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "net/minecraft/world/entity/Entity", "m_19879_", "()I", false);
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/daltanex/common/attack/HealthOverrideStore", "isOverridden", "(I)Z", false);
            
            Label skipOverride = new Label();
            // IFEQ branches when isOverridden leaves 0 (false). The stack is then empty, which is
            // what the original body expects at its start.
            mv.visitJumpInsn(Opcodes.IFEQ, skipOverride);
            
            // 返回覆盖的血量
            mv.visitVarInsn(Opcodes.ALOAD, 0);  // this
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "net/minecraft/world/entity/Entity", "m_19879_", "()I", false);
            
            // 如果是 getMaxHealth，调用 getMaxHealth 方法；否则调用 getHealth
            String storeMethod = methodName.contains("Max") || methodName.equals("m_21233_") || methodName.equals("func_110138_aP") ? "getMaxHealth" : "getHealth";
            // Max-health names go to getMaxHealth: getMaxHealth contains Max and m_21233_ is
            // listed, whereas getHealth and m_21223_ fall through to getHealth.
            mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/daltanex/common/attack/HealthOverrideStore",
                    storeMethod, "(I)F", false);
            mv.visitInsn(Opcodes.FRETURN);
            
            // Placing the label here, with nothing injected after it, makes the original method
            // body the branch target.
            mv.visitLabel(skipOverride);
        }
    }
}

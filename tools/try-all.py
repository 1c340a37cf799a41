#!/usr/bin/env python3
"""Tries to compile the whole tree (src/main/java and stubs/) and lists the compile errors per file.

    python3 tools/try-all.py              # errors of every file -> target/try-all/errors-per-file.txt
    python3 tools/try-all.py --fixpoint   # also: drops erring files until the rest compiles, and
                                          # writes that set to target/try-all/compiles.txt

kotlinc runs first over every .kt (it reads the .java files too); javac then compiles every .java
against what kotlinc wrote. Where kotlinc fails it writes nothing, so javac's errors about classes
that a .kt file defines are marked [waits on Kotlin]. It runs mvn generate-sources itself (in
BUILD_DIR, default target/), which unpacks the AAR classes and the tools it uses.
"""
import collections, os, re, shutil, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.environ.get('BUILD_DIR', os.path.join(BASE, 'target'))  # mvn -Dbuild.dir=... of the build before
OUT = os.path.join(T, 'try-all')
M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '1.7.21'


def m2(group, artifact, version):
    return os.path.join(M2, group.replace('.', '/'), artifact, version, f'{artifact}-{version}.jar')


def run(cmd, log):
    with open(log, 'w') as f:
        return subprocess.run(cmd, stdout=f, stderr=subprocess.STDOUT).returncode


def prepare():
    os.makedirs(OUT, exist_ok=True)
    cp_file = os.path.join(T, 'kotlinc-classpath.txt')
    rc = run(['mvn', '-q', '-B', '-Dsources.mode=all', '-Dbuild.dir=' + T, 'generate-sources'],
             os.path.join(OUT, 'prepare.log'))
    if rc != 0:
        sys.exit('try-all: mvn generate-sources failed, see ' + os.path.join(OUT, 'prepare.log'))
    return open(cp_file).read().strip()


def sources(root):
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith(('.kt', '.java')):
                yield os.path.join(d, f)


def compile_set(files, gen, deps):
    """Compiles the given selected-src files; returns {file: [messages]}."""
    kdir = os.path.join(OUT, 'kotlin-classes'); jdir = os.path.join(OUT, 'java-classes')
    for d in (kdir, jdir):
        shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
    tools = os.path.join(T, 'build-tools')
    kotlinc_cp = os.pathsep.join([m2('org.jetbrains.kotlin', 'kotlin-compiler', KOTLIN),
                                  m2('org.jetbrains.kotlin', 'kotlin-stdlib', KOTLIN),
                                  m2('org.jetbrains.kotlin', 'kotlin-script-runtime', KOTLIN),
                                  m2('org.jetbrains.kotlin', 'kotlin-reflect', KOTLIN),
                                  m2('org.jetbrains.intellij.deps', 'trove4j', '1.0.20200330'),
                                  m2('org.jetbrains', 'annotations', '13.0')])
    kt = [f for f in files if f.endswith('.kt')]
    java = [f for f in files if f.endswith('.java')] + gen
    argfile = os.path.join(OUT, 'kotlinc.args')
    with open(argfile, 'w') as a:
        a.write('\n'.join(['-d', kdir, '-jvm-target', '11', '-nowarn', '-no-stdlib', '-no-reflect',
                           '-classpath', os.pathsep.join([os.path.join(T, 'classes'),
                                                          os.path.join(tools, 'android-all-for-kotlinc.jar'), deps]),
                           '-Xnullability-annotations=@android.annotation:warn',
                           '-Xplugin=' + os.path.join(tools, 'kotlin-android-extensions.jar'),
                           '-P', 'plugin:org.jetbrains.kotlin.android:package=com.evmeria.android.ilisten.watch',
                           '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(BASE, 'src/main/res')]
                          + kt + java))
    errors = collections.defaultdict(list)
    if kt:
        run(['java', '-Xmx' + os.environ.get('KOTLINC_HEAP', '4g'), '-cp', kotlinc_cp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argfile],
            os.path.join(OUT, 'kotlinc.log'))
        for line in open(os.path.join(OUT, 'kotlinc.log'), errors='replace'):
            m = re.match(r'(\S+?\.(?:kt|java)):(\d+):\d+: error: (.*)', line)
            if m:
                errors[os.path.join(BASE, m.group(1))].append(f'{m.group(2)}: {m.group(3)}')
    android_all = [os.path.join(dp, f) for dp, _, fs in os.walk(os.path.join(M2, 'org/robolectric/android-all'))
                   for f in fs if f.endswith('.jar') and '15-robolectric-14663667-2' in f][0]
    with open(os.path.join(OUT, 'javac.args'), 'w') as a:
        a.write('\n'.join(['-d', jdir, '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                           '-cp', os.pathsep.join([kdir, os.path.join(T, 'classes'), android_all, deps])] + java))
    run(['javac', '@' + os.path.join(OUT, 'javac.args')], os.path.join(OUT, 'javac.log'))
    kt_classes = {os.path.splitext(os.path.basename(f))[0] for f in kt}
    for line in open(os.path.join(OUT, 'javac.log'), errors='replace'):
        m = re.match(r'(/\S+?\.java):(\d+): error: (.*)', line)
        if m:
            cur = [m.group(1), f'{m.group(2)}: {m.group(3)}']
            errors[cur[0]].append(cur[1])
        m = re.match(r'\s+symbol:\s+class (\w+)', line)
        if m and errors and m.group(1) in kt_classes:
            errors[cur[0]][-1] += ' [waits on Kotlin]'
    return errors


def main():
    deps = prepare()
    sel = os.path.join(T, 'selected-src')
    gen = [f for d in ('generated-sources/r', 'generated-sources/buildconfig') for f in sources(os.path.join(T, d))]
    files = sorted(sources(sel))
    errors = compile_set(files, gen, deps)
    for log in ('kotlinc.log', 'javac.log'):  # the whole tree's logs, kept past --fixpoint's rounds
        shutil.copy(os.path.join(OUT, log), os.path.join(OUT, 'all-' + log))
    rel = lambda f: os.path.relpath(f, sel)
    stub = lambda f: os.path.exists(os.path.join(BASE, 'stubs', rel(f)))
    with open(os.path.join(OUT, 'errors-per-file.txt'), 'w') as o:
        bad = [f for f in files if errors.get(f)]
        o.write(f'# {len(files)} files tried, {len(bad)} with errors\n')
        for f in bad:
            o.write(f'{"stubs" if stub(f) else "src/main/java"}/{rel(f)}: {len(errors[f])} errors\n')
            for e in errors[f][:30]:
                o.write(f'    {e}\n')
    print(f'try-all: {len(files)} files, {len(bad)} with errors -> ' + os.path.join(OUT, 'errors-per-file.txt'))
    if '--fixpoint' in sys.argv:
        left = [f for f in files if not errors.get(f)]
        while True:
            errors = compile_set(left, gen, deps)
            drop = [f for f in left if errors.get(f)]
            print(f'try-all: fixpoint round: {len(left)} files, {len(drop)} err')
            if not drop:
                break
            left = [f for f in left if not errors.get(f)]
        with open(os.path.join(OUT, 'compiles.txt'), 'w') as o:
            o.write(''.join(rel(f) + '\n' for f in left if not stub(f)))
        print(f'try-all: {len(left)} files compile together -> ' + os.path.join(OUT, 'compiles.txt'))


if __name__ == '__main__':
    main()
